/*
 * Class loading runs new InitializerConfig().a() once; the constructor hands config to the base.
 */
package unnamed;

public final class AppInitializer extends AppInitializerBase {
	static {
		new InitializerConfig().a();
	}

	public AppInitializer(InitializerConfig config) {
		super(config);
	}
}
