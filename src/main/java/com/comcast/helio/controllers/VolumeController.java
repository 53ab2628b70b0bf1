package com.comcast.helio.controllers;

/** Represents an object whose output volume can be read and set (0 is muted, 1 full). */
public interface VolumeController {
    void setVolume(float volume);

    float getVolume();
}
