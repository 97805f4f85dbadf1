/*
 * Resume and pause hooks; HomeScreenPopups uses them to start and pause its video.
 */
package com.evravan.jewelflowpro.interfaces;

public interface HspLifeCycleEvent {
    void onResume();

    void onPause();
}
