/*
 * Logging front end with one Logcat-backed implementation, held as a lazily created shared
 * instance. Callers obtain it from getInstance and build prefixed tags with tagFor. Each level
 * method prints through android.util.Log only when its priority is at or above the logger's level.
 */
package app.work;

import android.util.Log;

public abstract class Logger
{
    public static class LogcatLogger extends Logger
    {

        @Override
        public void debug(String tag, String message, Throwable... throwables)
        {
            // Thresholds follow the android.util.Log priorities. Only the first throwable is
            // logged; any others are ignored.
            if(level <= Log.DEBUG)
            {
                if(throwables.length >= 1)
                    Log.d(tag, message, throwables[0]);
                else
                    Log.d(tag, message);
            }
        }

        @Override
        public void error(String tag, String message, Throwable... throwables)
        {
            // Example: with level Log.WARN (5), debug (3) and info (4) print nothing, while warn
            // and error print.
            if(level <= Log.ERROR)
            {
                if(throwables.length >= 1)
                    Log.e(tag, message, throwables[0]);
                else
                    Log.e(tag, message);
            }
        }

        @Override
        public void info(String tag, String message, Throwable... throwables)
        {
            if(level <= Log.INFO)
            {
                if(throwables.length >= 1)
                    Log.i(tag, message, throwables[0]);
                else
                    Log.i(tag, message);
            }
        }

        @Override
        public void warn(String tag, String message, Throwable... throwables)
        {
            if(level <= Log.WARN)
            {
                if(throwables.length >= 1)
                    Log.w(tag, message, throwables[0]);
                else
                    Log.w(tag, message);
            }
        }

        /**
         * Minimum priority to print; a value above Log.ERROR, such as Log.ASSERT, silences all
         * four methods.
         */
        public int level;

        public LogcatLogger(int level)
        {
            this.level = level;
        }
    }


    public Logger()
    {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The default level
     * Log.DEBUG lets every method print.
     */
    public static synchronized Logger getInstance()
    {
        if(instance == null)
            instance = new LogcatLogger(Log.DEBUG);
        return instance;
    }

    public static String tagFor(String tag)
    {
        // A null tag throws a NullPointerException here.
        int length = tag.length();
        // Capacity 23 covers the three-character prefix plus at most 20 tag characters. Example: a
        // 25-character tag becomes WM- followed by its first 20 characters, 23 in total, while a
        // tag of 20 characters or fewer is kept whole.
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // tags are cut to 20 characters after the prefix
        builder.append(length < 20 ? tag : tag.substring(0, 20));
        return builder.toString();
    }

    public abstract void debug(String tag, String message, Throwable... throwables);

    public abstract void error(String tag, String message, Throwable... throwables);

    public abstract void info(String tag, String message, Throwable... throwables);

    public abstract void warn(String tag, String message, Throwable... throwables);

    /**
     * Public and settable, so a Logger assigned here directly is what getInstance returns from
     * then on.
     */
    public static Logger instance = null;

}
