/*
 * Holds mutable settings for SLA monitoring, with monitoring off by default and all times in
 * milliseconds. toString prints every field for logging.
 */
package monitor2;

/**
 * With the defaults, one report covers 7200000 / 60000 = 120 time ranges, and the 90000 ms valid
 * gap is 1.5 times one range.
 */
public final class SlaMonitorConfig {
  /** 是否开启SLA监控 */
  public boolean enableSlaMonitor = false;

  /** 任务统计时间段间隔（单位:ms） */
  public long timeRangeInterval = 60 * 1000L;

  /** 上报间隔（单位:ms） */
  public long reportInterval = 2 * 60 * 60 * 1000L;

  /** 存储时间段的时间间隔偏差(单位:ms) */
  public long timeRangeValidGap = (long) (1.5 * 60 * 1000L);

  /** mmap内存大小 */
  public long memorySize = 1024 * 1024L;

  /** 是否使用mmap */
  public boolean enableMmap = true;


  @Override
  public String toString() {
    return "enableSlaMonitor = " + enableSlaMonitor + "  |||  timeRangeInterval = " + timeRangeInterval
        + "  |||  reportInterval = " + reportInterval + "  ||| timeRangeValidGap = " + timeRangeValidGap + " memorySize = "
        + memorySize + "  ||| enableMmap = " + enableMmap;
  }
}
