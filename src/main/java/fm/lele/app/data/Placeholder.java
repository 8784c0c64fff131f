package fm.lele.app.data;

/**
 * Declares no members.
 */
class Placeholder {
}
