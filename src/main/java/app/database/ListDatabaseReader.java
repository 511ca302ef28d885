package app.database;

/**
 * Empty class, named only in error reports for the method name.
 */
public class ListDatabaseReader {
}
