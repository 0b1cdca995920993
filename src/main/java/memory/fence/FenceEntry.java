package memory.fence;

/**
 * A sync fence fd that FdStrategy found open: its number, when it was seen (System.nanoTime) and
 * its path. Two entries of the same fd and path are the same entry, whenever seen.
 */
public final class FenceEntry {
    public final int fd;
    public final long createTimeNanos;
    public final String path;

    public FenceEntry(int fd, long createTimeNanos, String path) {
        this.fd = fd;
        this.createTimeNanos = createTimeNanos;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FenceEntry)) {
            return false;
        }
        FenceEntry entry = (FenceEntry) other;
        return this.fd == entry.fd && this.path.equals(entry.path);
    }

    @Override
    public int hashCode() {
        return this.fd * 31 + this.path.hashCode();
    }

    @Override
    public String toString() {
        return "FenceEntry(fd=" + this.fd + ", createTimeNanos=" + this.createTimeNanos + ", path=" + this.path + ')';
    }
}
