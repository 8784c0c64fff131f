/*
 * Declares an empty package-private class with no members or behavior.
 */
package fm.lele.app.widget;

class EmptyMarker {
}
