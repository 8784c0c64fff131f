/*
 * Empty class with no fields, methods or behaviour in this package.
 */
package fm.lele.app.widget;

class Placeholder {
}
