/*
 * Builds a full Poi from either of two JSON layouts handled by this one parser. One layout has
 * caption, street and a "geo" object; the other has name, address and a comma-separated "location"
 * string. Keys are applied in a fixed order, so when keys from both layouts are present the later
 * one wins: name over caption, address over street, location over geo. Nested agent, kind and
 * region objects are built inline, and region follows up to two parent levels.
 */
package fm.lele.app.json;

import fm.lele.app.model.Agent;
import fm.lele.app.model.Poi;
import fm.lele.app.model.PoiKind;
import fm.lele.app.model.Region;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiParser {

    public static Poi parse(JSONObject json) throws JSONException {
        Poi poi = new Poi();

        if (json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            poi.setId(id);
        }

        // Setting a caption also sets the source, so the pair records which key the caption came
        // from.
        if (json.has("caption") && !json.isNull("caption")) {
            String caption = json.getString("caption");
            poi.setCaption(caption);
            poi.setSource("");
        }

        // Runs after the caption branch, so an object with both "caption" and "name" ends with the
        // name as caption and with this branch's source tag.
        if (json.has("name") && !json.isNull("name")) {
            String name = json.getString("name");
            poi.setCaption(name);
            poi.setSource("amap");
        }
        if (json.has("landscape") && !json.isNull("landscape")) {
            String landscape = json.getString("landscape");
            poi.setLandscape(landscape);
        }

        if (json.has("synopsis") && !json.isNull("synopsis")) {
            String synopsis = json.getString("synopsis");
            poi.setSynopsis(synopsis);
        }

        if (json.has("street") && !json.isNull("street")) {
            String street = json.getString("street");
            poi.setStreet(street);
        }
        // Both "street" and "address" fill the street field; when both appear, "address" is kept
        // because it is read second.
        if (json.has("address") && !json.isNull("address")) {
            String street = json.getString("address");
            poi.setStreet(street);
        }

        if (json.has("tel") && !json.isNull("tel")) {
            String telephone = json.getString("tel");
            poi.setTel(telephone);
        }

        if (json.has("email") && !json.isNull("email")) {
            String email = json.getString("email");
            poi.setEmail(email);
        }

        if (json.has("url") && !json.isNull("url")) {
            String url = json.getString("url");
            poi.setUrl(url);
        }

        if (json.has("agent") && !json.isNull("agent")) {
            JSONObject agentJson = json.getJSONObject("agent");
            // An "agent" object becomes an Agent even when it has no "id", in which case the Poi
            // holds an Agent with its default id.
            Agent agent = new Agent();
            if (agentJson.has("id") && !agentJson.isNull("id")) {
                int agentId = agentJson.getInt("id");
                agent.setId(agentId);
            }
            poi.setAgent(agent);
        }

        if (json.has("distance") && !json.isNull("distance")) {
            double distance = json.getDouble("distance");
            poi.setDistance(distance);
        }

        if (json.has("users") && !json.isNull("users")) {
            int users = json.getInt("users");
            poi.setUsers(users);
        }

        if (json.has("issues") && !json.isNull("issues")) {
            int issues = json.getInt("issues");
            poi.setIssues(issues);
        }

        if (json.has("geo") && !json.isNull("geo")) {
            JSONObject geo = json.getJSONObject("geo");
            if (geo.has("lat") && !geo.isNull("lat")) {
                double lat = geo.getDouble("lat");
                poi.setLat(lat);
            }
            if (geo.has("lng") && !geo.isNull("lng")) {
                double lng = geo.getDouble("lng");
                poi.setLng(lng);
            }
        }

        // The string is longitude first, then latitude: "116.4,39.9" splits into ["116.4","39.9"],
        // giving lng 116.4 and lat 39.9. Reading it after "geo" lets it override those
        // coordinates. A string without a comma makes locations[1] throw
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException; neither
        // is a JSONException.
        if (json.has("location") && !json.isNull("location")) {
            String location = json.getString("location");
            String[] locations = location.split(",");
            double lat = Double.parseDouble(locations[1]);
            double lng = Double.parseDouble(locations[0]);
            poi.setLat(lat);
            poi.setLng(lng);
        }

        if (json.has("kind") && !json.isNull("kind")) {
            JSONObject kindJson = json.getJSONObject("kind");
            // Reads the same four keys, with the same null checks, as KindParser.parse, but
            // inline.
            PoiKind kind = new PoiKind();
            if (kindJson.has("id") && !kindJson.isNull("id")) {
                String id = kindJson.getString("id");
                kind.setId(id);
            }

            if (kindJson.has("caption") && !kindJson.isNull("caption")) {
                String caption = kindJson.getString("caption");
                kind.setCaption(caption);
            }

            if (kindJson.has("synopsis") && !kindJson.isNull("synopsis")) {
                String synopsis = kindJson.getString("synopsis");
                kind.setSynopsis(synopsis);
            }

            if (kindJson.has("open") && !kindJson.isNull("open")) {
                boolean open = kindJson.getBoolean("open");
                kind.setOpen(open);
            }

            poi.setKind(kind);
        }

        // Builds at most three levels: the region, its parent and the parent's parent; any deeper
        // "parent" is ignored. In every branch the region is attached to the Poi once its parent
        // chain is complete, so a "region" object always yields a Region even without an id or
        // caption.
        if (json.has("region") && !json.isNull("region")) {
            JSONObject regionJson = json.getJSONObject("region");

            Region region = new Region();
            if (regionJson.has("id") && !regionJson.isNull("id")) {
                String id = regionJson.getString("id");
                region.setId(id);
            }

            if (regionJson.has("caption") && !regionJson.isNull("caption")) {
                String caption = regionJson.getString("caption");
                region.setCaption(caption);
            }

            if (regionJson.has("parent") && !regionJson.isNull("parent")) {
                JSONObject parentJson = regionJson.getJSONObject("parent");
                Region parent = new Region();
                if (parentJson.has("id") && !parentJson.isNull("id")) {
                    String id = parentJson.getString("id");
                    parent.setId(id);
                }

                if (parentJson.has("caption") && !parentJson.isNull("caption")) {
                    String caption = parentJson.getString("caption");
                    parent.setCaption(caption);
                }

                if (parentJson.has("parent") && !parentJson.isNull("parent")) {
                    JSONObject grandparentJson = parentJson.getJSONObject("parent");
                    Region grandparent = new Region();
                    if (grandparentJson.has("id") && !grandparentJson.isNull("id")) {
                        String id = grandparentJson.getString("id");
                        grandparent.setId(id);
                    }

                    if (grandparentJson.has("caption") && !grandparentJson.isNull("caption")) {
                        String caption = grandparentJson.getString("caption");
                        grandparent.setCaption(caption);
                    }

                    // The grandparent is linked before the parent is attached, so
                    // {"region":{"parent":{"parent":{..}}}} gives region, then parent, then
                    // grandparent.
                    parent.setParent(grandparent);
                    region.setParent(parent);
                    poi.setRegion(region);

                } else {

                    region.setParent(parent);
                    poi.setRegion(region);
                }
            } else {
                poi.setRegion(region);
            }
        }
        return poi;
    }
}
