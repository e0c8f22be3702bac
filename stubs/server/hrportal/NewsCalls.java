// Stands in for the news server whose top headlines the home screen shows (https://newsapi.org/v2/top-headlines?country=
// &apiKey=, on port 443 as that URL names no port; see HrPortalServer.listen). It answers in that server's reply shape,
// {"status":"ok","totalResults":n,"articles":[{"source":{"name"},"title","publishedAt"}]}, with the headlines of the
// country asked from news-headlines.tsv beside the directory, and refuses a call without an apiKey as that server does.
package hrportal;

import static hrportal.HrPortalServer.map;
import static hrportal.HrPortalServer.reply;
import static hrportal.HrPortalServer.table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NewsCalls {
    private NewsCalls() {
    }

    static void register(HrPortalServer portal) throws IOException {
        List<Map<String, String>> headlines = table("news-headlines.tsv");

        portal.routes.put("/v2/top-headlines", (exchange, params, caller) -> {
            if (String.valueOf(params.getOrDefault("apiKey", "")).isBlank()) {
                reply(exchange, 401, map("status", "error", "code", "apiKeyMissing", "message", "Your API key is missing."));
                return;
            }
            List<Object> articles = new ArrayList<>();
            for (Map<String, String> headline : headlines) {
                if (headline.get("Country").equalsIgnoreCase(String.valueOf(params.get("country")))) {
                    articles.add(map("source", map("name", headline.get("Source")), "title", headline.get("Title"),
                            "publishedAt", headline.get("PublishedAt")));
                }
            }
            reply(exchange, 200, map("status", "ok", "totalResults", articles.size(), "articles", articles));
        });
    }
}
