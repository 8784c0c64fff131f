/*
 * Holds the single DatabaseManager, which is created when getInstance first loads this class.
 */
package fm.lele.app.data;

class DatabaseManagerHolder
{
    static DatabaseManager instance = new DatabaseManager(DatabaseManager.appContext);
}
