/*
 * Builds a list of running process names by reading /proc. Only entries whose names are all
 * digits, which are process ids, are opened, and the first NUL-separated field of each cmdline is
 * kept. Unreadable or vanished entries are skipped, so the list can be shorter than the number of
 * processes. It is empty when /proc cannot be listed.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the processes running on the device from /proc: each numeric entry is a process, and the
 * first part of its cmdline is the process name, such as "com.example.game:remote".
 */
public class ProcessManager {

    public static List<RunningProcess> getRunningProcesses() {
        List<RunningProcess> processes = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        // listFiles gives null when the directory is missing or cannot be read.
        if (entries == null) {
            return processes;
        }
        for (File entry : entries) {
            // For example, "1234" is read, while "self" or "meminfo" are skipped.
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            // Kernel threads have an empty cmdline and a process may end while it is read; both
            // are left out.
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(entry, "cmdline")))) {
                String cmdline = reader.readLine();
                // readLine returns null on an empty file, which becomes an empty name and is then
                // dropped.
                String name = (cmdline == null) ? "" : cmdline.split("\0")[0];
                if (!name.isEmpty()) {
                    processes.add(new RunningProcess(name));
                }
            } catch (IOException e) {
                // gone or not readable
            }
        }
        return processes;
    }

    public static class RunningProcess {
        private final String name;

        RunningProcess(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
