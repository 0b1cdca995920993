/*
 * Holds a mutable exp and value pair, plus a SwitchMode that defaults to EXP.
 */
package app.experiment

data class ExperimentPair(var exp: String?, var value: String?, val type: SwitchMode? = SwitchMode.EXP)
