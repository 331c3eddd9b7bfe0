/*
 * Runs the block with the context on the IO dispatcher, then stores its result in the holder back
 * on the caller's dispatcher.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadContextValue(block: suspend (Context) -> Any?, context: Context, stateHolder: ValueHolder) {
    val value = withContext(
        Dispatchers.IO,
        ContextValueBlock(block,
            context,
            null,
        ),
    )
    stateHolder.setValue(value)
}
