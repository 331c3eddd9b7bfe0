package unnamed

// Waits for the next down event that comes at least 40 ms after the source one.
internal suspend fun pollTimestamp(scope: EventAwaitScope, source: InputChange): InputChange {
    scope.configuration()
    // A down event is accepted only at 40 ms or more after the source, e.g. source 1000 waits
    // until 1040.
    val timestamps = source.timestamp + 40L
    var next: InputChange
    do {
        next = InputWaits.awaitDown(scope, 3)
    } while (next.timestamp < timestamps)
    return next
}
