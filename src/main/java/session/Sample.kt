package session

/** One network quality sample: its score. */
class Sample(@JvmField val value: Double)
