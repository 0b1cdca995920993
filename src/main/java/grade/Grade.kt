package grade

/** A network quality grade, looked up from a score's range (SolmeVanEstimator.gradeFor). */
enum class Grade {
    GOOD,
}
