/*
 * Exception type that the FFmpeg decoding classes in this package use for open, decode, buffer and
 * render failures.
 */
package com.pritatro.player.ffdec;

import unnamed.DecoderException;

public final class FfmpegDecoderException extends DecoderException {
    public FfmpegDecoderException(String message) {
        super(message);
    }

    public FfmpegDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
