/*
 * Receives one call per ForegroundService tick, on the main thread.
 */
package com.example.background.services;

public interface IForegroundCallback {
    void ForegroundCallback();
}
