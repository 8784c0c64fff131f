/*
 * Holds a token response with its TokenHandler so TokenParseTask can reach both, then passes that
 * parse task to postRunnable.
 */
package fm.lele.app.api;

import org.json.JSONObject;

class TokenFetchTask implements Runnable {

    final TokenHandler handler;
    final JSONObject json;

    TokenFetchTask(TokenHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing runs wherever the handler's postRunnable delivers it.
        handler.postRunnable(new TokenParseTask(this));
    }
}
