/*
 * Suspends on ScopeHandler.handle with the owner and input and returns its result.
 */
package unnamed

suspend fun forward(owner: ScopeHandler, input: HandlerScope): Any? = ScopeHandler.handle(owner, input)
