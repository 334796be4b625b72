package de.elririo.agent.platform;

/**
 * Holds shared constants; both check intervals are given in milliseconds.
 */
public class DF
{
    public static final String FLUSH_AGENTS = "flush-agents";

    //frequency for checking agent liveness:
    public static final int CHECK_WAIT_INTERVAL=30000; // = 30sec
    public static final int CHECK_LIVENESS_INTERVAL=300000; // = 5min
}
