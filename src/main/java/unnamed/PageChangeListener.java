/*
 * Callbacks for page scroll state changes, scroll progress and page selection.
 */
package unnamed;

public interface PageChangeListener {
   void onPageScrollStateChanged(int state);

   void onPageScrolled(int position, float positionOffset);

   void onPageSelected(int position);
}
