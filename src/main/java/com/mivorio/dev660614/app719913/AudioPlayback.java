/*
 * Holds only the nested State enum, whose three constants are the whole set of playback states.
 */
package com.mivorio.dev660614.app719913;

/**
 * Playback states that the audio service broadcasts.
 */
final class AudioPlayback {

    enum State {
        Playing,
        Paused,
        Stopped
    }
}
