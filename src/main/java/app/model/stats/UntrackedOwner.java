package app.model.stats;

/** Marks a task owner whose pool tasks get no id and stay out of TaskRegistry. */
public interface UntrackedOwner {
}
