/*
 * Empty package-private class with no fields, methods or behavior.
 */
package fm.lele.app.adapter;

class Placeholder {
}
