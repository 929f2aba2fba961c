package functions

/** A function of no arguments that Java classes implement. */
interface NoArgFunction : () -> Any?
