/*
 * Both constructors call only the implicit superclass constructor, so their arguments are not
 * stored and the message is null.
 */
package app.legacy;

import androidx.media2.exoplayer.external.Timeline;

import errors.ErrorSourceAlt;

public final class ConfigStateException extends IllegalStateException {
    public ConfigStateException(Timeline timeline, int code, long id) {
    }

    public ConfigStateException(ErrorSourceAlt source, int code, long id) {
    }
}
