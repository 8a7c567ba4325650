/*
 * Caches catalog banners and the category tree in a local SQLite database that is opened for
 * writing as soon as the singleton is built. Banners are grouped by a tag string: saving replaces
 * every row with that tag. Categories are stored flat with a parentId column; saveCategories walks
 * the tree downward writing each node, and getChildCategories rebuilds it by querying children
 * recursively. A schema version upgrade keeps the tables and only empties them.
 */
package app.context.injection

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zaldanix.lapy.models.Banner
import com.zaldanix.lapy.models.Category
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CatalogDatabase @Inject constructor(context: Context) {

    /**
     * The helper creates both tables the first time the file named "lapy" is opened.
     */
    private val database: SQLiteDatabase =
            object : SQLiteOpenHelper(context, "lapy", null, 3) {
                override fun onCreate(db: SQLiteDatabase?) {
                    createBannersTable(db)
                    createCategoriesTable(db)
                }

                // A newer schema version only clears the cached data
                override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
                    // Only rows are removed; the table definitions stay as onCreate made them.
                    if (newVersion > oldVersion) {
                        db?.delete("categories", null, null)
                        db?.delete("banners", null, null)
                    }
                }

            }.writableDatabase

    fun hasBanners(): Boolean {
        val cursor = database.query("banners", null, null, null, null, null, null)
        // True when the table holds at least one row, whatever its tag.
        return (cursor.moveToFirst()).also { cursor.close() }
    }

    fun saveBanners(banners: List<Banner>?, tag: String) {
        // Old rows for the tag go before the null check, so passing null clears that tag and
        // inserts nothing. This delete runs outside the transaction below.
        deleteBannersByTag(tag)

        if (banners == null) return

        // Inserts are grouped in one transaction so the list is committed together.
        database.beginTransaction()

        for (banner in banners) {
            val cv = ContentValues()
            cv.put("title", banner.title)
            cv.put("type", banner.type)
            cv.put("delay", banner.delay)
            cv.put("picture", banner.picture)
            cv.put("target", banner.target)
            cv.put("target_alt", banner.targetAlt)
            cv.put("tag", tag)
            database.insert("banners", null, cv)
        }

        database.setTransactionSuccessful()
        database.endTransaction()
    }

    fun getBannersByTag(tag: String): List<Banner> {
        val banners: MutableList<Banner> = ArrayList()

        val cursor = database.query("banners", null, "tag=?", arrayOf(tag), null, null, null)

        if (cursor.moveToFirst()) {

            do {
                val banner = Banner()
                // Columns are looked up by name, so their order in the table does not matter.
                banner.title = cursor.getString(cursor.getColumnIndex("title"))
                banner.picture = cursor.getString(cursor.getColumnIndex("picture"))
                banner.type = cursor.getString(cursor.getColumnIndex("type"))
                banner.delay = cursor.getInt(cursor.getColumnIndex("delay"))
                banner.target = cursor.getString(cursor.getColumnIndex("target"))
                banner.targetAlt = cursor.getString(cursor.getColumnIndex("target_alt"))

                banners.add(banner)
            } while (cursor.moveToNext())
        }

        cursor.close()

        return banners
    }

    private fun deleteBannersByTag(tag: String) {
        database.delete("banners", "tag=?", arrayOf(tag))
    }

    private fun createBannersTable(database: SQLiteDatabase?) {
        database?.execSQL(
                "create table banners (" +
                        "_id integer primary key autoincrement," +
                        "title text," +
                        "picture text," +
                        "type text," +
                        "target text," +
                        "target_alt text," +
                        "delay integer," +
                        "tag text" +
                        ");"
        )
    }

    fun hasCategories(): Boolean {
        val cursor = database.query("categories", null, null, null, null, null, null)
        return (cursor.moveToFirst()).also { cursor.close() }
    }

    fun saveCategories(categories: List<Category>?, parentId: Long) {

        // A null list writes nothing; an empty one opens and commits an empty transaction.
        if (categories == null) return

        database.beginTransaction()

        for (category in categories) {

            val cv = ContentValues()
            cv.put("id", category.id)
            cv.put("title", category.title)
            cv.put("picture", category.picture)
            cv.put("parentId", parentId)

            // Children are saved with this category's id as their parentId, before the parent's
            // own row, in a transaction nested inside the outer one.
            if (category.child != null && category.child.isNotEmpty()) {
                saveCategories(category.child, category.id)
            }

            // Rows are keyed by the pair (id, parentId): the update overwrites a matching row, and
            // only when none matched is a new one inserted. Rows missing from the list are left in
            // place.
            val count = database.update(
                    "categories",
                    cv,
                    "id=? AND parentId=?",
                    arrayOf(category.id.toString(), parentId.toString())
            )

            if (count == 0) {
                database.insert("categories", null, cv)
            }
        }

        database.setTransactionSuccessful()
        database.endTransaction()
    }

    fun hasChildren(category: Category): Boolean {
        // A category that is its own parent is treated as a leaf
        if (category.id == category.parentId) return false

        val cursor =
                database.query(
                        "categories",
                        null,
                        "parentId=?",
                        arrayOf(category.id.toString()),
                        null,
                        null,
                        null
                )
        // Only counts direct children; their own children are not checked.
        return (cursor.count > 0).also { cursor.close() }
    }

    fun getChildCategories(parentId: Long): List<Category> {
        val categories: MutableList<Category> = ArrayList()

        val cursor =
                database.query(
                        "categories",
                        null,
                        "parentId=?",
                        arrayOf(parentId.toString()),
                        null,
                        null,
                        null
                )
        // Each child is read through readCategory, which queries its children in turn, so one call
        // loads the whole subtree below parentId.
        if (cursor.moveToFirst()) {
            while (true) {
                categories.add(readCategory(cursor, parentId))
                if (!cursor.moveToNext()) break
            }
        }

        cursor.close()

        return categories
    }

    private fun readCategory(cursor: Cursor, parentId: Long): Category {
        val category = Category()

        category.id = cursor.getLong(cursor.getColumnIndex("id"))
        // Taken from the argument rather than the column; both hold the same value because the
        // query filtered on it.
        category.parentId = parentId
        category.picture = cursor.getString(cursor.getColumnIndex("picture"))
        category.title = cursor.getString(cursor.getColumnIndex("title"))

        // Stop recursing when a category is its own parent
        if (category.id != parentId) {
            category.child = getChildCategories(category.id)
        } else {
            category.child = ArrayList()
        }

        return category
    }

    fun clearCategories() {
        database.delete("categories", null, null)
    }

    private fun createCategoriesTable(database: SQLiteDatabase?) {
        database?.execSQL(
                ("create table categories ("
                        + "_id integer primary key autoincrement,"
                        + "id integer,"
                        + "title text,"
                        + "picture text,"
                        + "parentId integer"
                        + ");")
        )
    }
}
