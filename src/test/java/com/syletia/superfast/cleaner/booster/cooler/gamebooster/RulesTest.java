/*
 * Checks three helpers without any screen: the static selection list in CleanerHelper, list
 * storage in PreferenceStore and the process list from ProcessManager.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.process.ProcessManager;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage.PreferenceStore;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RulesTest extends BoosterTestBase {

    @Test
    public void toggleSelectionAddsThenRemovesTheIdByValue() {
        // toggleSelection appends an id not yet present and removes one that is, by value:
        // removing 3 from [7, 3] by index would fail, since index 3 is out of range.
        CleanerHelper.toggleSelection(7);
        CleanerHelper.toggleSelection(3);
        assertEquals(Arrays.asList(7, 3), CleanerHelper.selectedIds);
        CleanerHelper.toggleSelection(3);
        CleanerHelper.toggleSelection(7);
        assertTrue(CleanerHelper.selectedIds.isEmpty());
    }

    @Test
    public void preferenceStoreKeepsListsAndRefusesANullKey() {
        PreferenceStore store = new PreferenceStore(context);
        // The list comes back in the order stored, and a key never stored gives an empty list
        // rather than null.
        store.putStringList("Games", new ArrayList<>(Arrays.asList(ALPHA, BETA)));
        assertEquals(Arrays.asList(ALPHA, BETA), store.getStringList("Games"));
        assertTrue(store.getStringList("missing").isEmpty());
        // A null key must throw NullPointerException; reaching the next line means it was
        // accepted.
        try {
            store.putStringList(null, new ArrayList<>());
            throw new AssertionError("a null key was stored");
        } catch (NullPointerException expected) {
            // its own check
        }
    }

    @Test
    public void processManagerListsTheRunningProcessesByName() {
        // This reads the real host, where the test JVM is itself a running process, so at least
        // one name must end in java; every name must be non-empty and hold no NUL character.
        List<ProcessManager.RunningProcess> processes = ProcessManager.getRunningProcesses();
        boolean thisJvm = false;
        for (ProcessManager.RunningProcess process : processes) {
            assertFalse(process.getName().isEmpty());
            assertFalse(process.getName().contains("\0"));
            thisJvm |= process.getName().endsWith("java");
        }
        assertTrue(thisJvm);
    }
}
