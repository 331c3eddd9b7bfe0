/*
 * Kotlin Function0 that builds a player on first use. Every kind, not only 0, creates a PlayerImpl
 * for the stored context and adds owner as its listener. owner must therefore be a
 * PlayerStateHolder, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer for players. Kind 0 (PlayerStateHolder): builds the {@link PlayerImpl} for the
 * context and registers the holder as its listener.
 */
public final class PlayerInitializer implements Function0<Object> {
    private final int kind;
    private final Object owner;
    private final Context context;

    public PlayerInitializer(int kind, Object owner, Context context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            default: {
                PlayerImpl player = new PlayerImpl(context);
                player.addListener((PlayerStateHolder) owner);
                return player;
            }
        }
    }
}
