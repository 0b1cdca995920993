/*
 * Resource kinds; name() of a constant serves as a plugin lookup key.
 */
package app.monitor;

public enum ResourceType {
    Memory,
    CPU,
    POWER,
    Battery,
    Network,
    Storage,
    Thread,
    Unknown
}
