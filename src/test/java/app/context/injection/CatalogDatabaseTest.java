/*
 * Checks that CatalogDatabase, given an Android context from Robolectric, stores a category tree
 * and banners grouped by tag, and reads them back. The test starts from an empty database. It
 * saves one root category with two children under parent id 0, then reads the roots back through
 * getChildCategories(0) and checks the children's titles and order. It then saves a banner under
 * one tag and reads it by that tag and by another. Both kinds of data are saved twice, so the test
 * also expects a repeated save to leave a single copy.
 */
package app.context.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.Category;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash moves on only when banners and categories are stored; the catalogue reads the tree back. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDatabaseTest {

    /**
     * Builds a category whose child list holds the given children. With no children passed,
     * Arrays.asList of the empty varargs array gives an empty list, not null.
     */
    private static Category category(long id, String title, Category... children) {
        Category category = new Category();
        category.setId(id);
        category.setTitle(title);
        category.setChild(Arrays.asList(children));
        return category;
    }

    @Test
    public void storesTheCategoryTreeAndBannersByTag() {
        CatalogDatabase database = new CatalogDatabase(ApplicationProvider.getApplicationContext());
        // The database must start with neither kind of data, so the final hasBanners/hasCategories
        // check proves that the saves below stored something.
        assertFalse(database.hasBanners() || database.hasCategories());

        List<Category> tree = Collections.singletonList(category(1, "Dogs", category(11, "Dry food"), category(12, "Toys")));
        database.saveCategories(tree, 0);
        // Saving the same tree a second time must still leave one root, which the size check below
        // asserts.
        database.saveCategories(tree, 0);

        List<Category> roots = database.getChildCategories(0);
        assertEquals(1, roots.size());
        assertEquals(Arrays.asList("Dry food", "Toys"),
                Arrays.asList(roots.get(0).getChild().get(0).getTitle(), roots.get(0).getChild().get(1).getTitle()));
        assertTrue(database.hasChildren(roots.get(0)));

        Banner banner = new Banner();
        banner.setTitle("Sale");
        database.saveBanners(Collections.singletonList(banner), "slider_main");
        // The repeated save under the same tag must still give exactly one banner for
        // "slider_main".
        database.saveBanners(Collections.singletonList(banner), "slider_main");
        assertEquals(1, database.getBannersByTag("slider_main").size());
        assertTrue(database.getBannersByTag("other").isEmpty());
        assertTrue(database.hasBanners() && database.hasCategories());
    }
}
