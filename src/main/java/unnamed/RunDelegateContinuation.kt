/*
 * A suspending wrapper that returns whatever builder.build() returns.
 */
package unnamed

internal suspend fun runDelegate(builder: OptionsBuilder) = builder.build()
