/*
 * A mutable bag of statistics for one thread pool: thread counts, queue sizes, wait and execution
 * times, waiting-task ratios, and a thread-option flag. All fields are public, so callers fill
 * them in directly. toString renders every field into one parenthesised line for logging.
 */
package threadpool.apm;

import unnamed.TextHashUtils;

public final class ThreadPoolApmInfo {
    /**
     * Defaults to an empty string, so toString prints nothing rather than null unless a caller
     * assigns null.
     */
    public String threadPoolName = "";
    public int coreThreadNum = 0;
    public int maxThreadNum = 0;
    public int largestThreadNum = 0;
    public int avgWaitTime = 0;
    public int avgWaitTimeForAllTask = 0;
    public int longestWaitTime = 0;
    /**
     * The three ratios are floats, while every other measurement is an int.
     */
    public float allWaitRatio = 0.0f;
    public float longWaitRatio = 0.0f;
    public float veryLongWaitRatio = 0.0f;
    public int totalTaskNum = 0;
    public int totalFgTaskNum = 0;
    public int largestTaskNumInQueue = 0;
    public int currentWaitTaskNum = 0;
    public int allWaitTaskNum = 0;
    public int longWaitTaskNum = 0;
    public int veryLongWaitTaskNum = 0;
    public int abortedTaskNum = 0;
    public int avgExeTime = 0;
    public int longestExeTime = 0;
    public int longExeTimeTaskNum = 0;
    public int middleExeTimeTaskNum = 0;
    public int shortExeTimeTaskNum = 0;
    /**
     * This is the only field that does not start at zero; it defaults to true.
     */
    public boolean useThreadOpt = true;

    /**
     * A few labels have spaces around the equals sign (avgWaitTimeForAllTask, allWaitRatio,
     * currentWaitTaskNum), so anything parsing this output must accept both "name=value" and "name
     * = value".
     */
    @Override
    public String toString() {
        // TextHashUtils.appendBooleanAndChar appends the last value and the closing parenthesis itself,
        // so a new field must be appended before the useThreadOpt label.
        return TextHashUtils.appendBooleanAndChar(new StringBuilder("ThreadPoolApmInfo(threadPoolName='").append(this.threadPoolName)
            .append("', coreThreadNum=").append(this.coreThreadNum).append(", maxThreadNum=").append(this.maxThreadNum)
            .append(", largestThreadNum=").append(this.largestThreadNum).append(", avgWaitTime=").append(this.avgWaitTime)
            .append(", avgWaitTimeForAllTask = ").append(this.avgWaitTimeForAllTask)
            .append(", longestWaitTime=").append(this.longestWaitTime)
            .append(", allWaitRatio = ").append(this.allWaitRatio).append(", longWaitRatio=").append(this.longWaitRatio)
            .append(", veryLongWaitRatio=").append(this.veryLongWaitRatio).append(", totalTaskNum=").append(this.totalTaskNum)
            .append(", totalFgTaskNum=").append(this.totalFgTaskNum).append(", largestTaskNumInQueue=").append(this.largestTaskNumInQueue)
            .append(", currentWaitTaskNum = ").append(this.currentWaitTaskNum).append(", allWaitTaskNum=").append(this.allWaitTaskNum)
            .append(", longWaitTaskNum=").append(this.longWaitTaskNum).append(", veryLongWaitTaskNum=").append(this.veryLongWaitTaskNum)
            .append(", abortedTaskNum=").append(this.abortedTaskNum).append(", avgExeTime=").append(this.avgExeTime)
            .append(", longestExeTime=").append(this.longestExeTime).append(", longExeTimeTaskNum=").append(this.longExeTimeTaskNum)
            .append(", middleExeTimeTaskNum=").append(this.middleExeTimeTaskNum)
            .append(", shortExeTimeTaskNum=").append(this.shortExeTimeTaskNum).append(", useThreadOpt="), this.useThreadOpt, ')');
    }
}
