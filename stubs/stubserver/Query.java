/*
 * Stand-in for the operator's server (the "swarm" socket and its HTTP endpoints): the "get"
 * command's engine. It picks the levels and fields that "what" names out of a tree of levels
 * (sport > region > competition > game > market > event, or one flat level such as "profile"),
 * keeps what "where" lets through, counts "@count" levels, and gives the difference between two
 * answers, which is what a subscription pushes.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class Query {

    static final String[] BETTING = {"sport", "region", "competition", "game", "market", "event"};

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    private final String[] levels;
    private final JsonNode what;
    private final JsonNode where;
    private final long now;

    private Query(String[] levels, JsonNode what, JsonNode where, long now) {
        this.levels = levels;
        this.what = what == null ? NODES.objectNode() : what;
        this.where = where == null ? NODES.objectNode() : where;
        this.now = now;
    }

    /**
     * Answers a get over roots (the items of the first level): an object holding the first level
     * that "what" asks for, each item nesting the next asked level, as in tree_mode "list".
     */
    static ObjectNode run(String[] levels, ArrayNode roots, JsonNode what, JsonNode where, long now) {
        Query query = new Query(levels, what, where, now);
        ArrayNode kept = query.prune(0, roots);
        for (int level = 0; level < levels.length; level++) {
            JsonNode limit = query.where.path(levels[level]).get("@limit");
            if (limit != null) {
                query.limit(kept, 0, level, new int[]{limit.asInt()});
            }
        }
        ObjectNode out = NODES.objectNode();
        query.renderInto(out, kept, 0, -1);
        return out;
    }

    // The deepest level that "where" filters: items above it stay only with a kept descendant.
    private int deepestWhere() {
        int deepest = -1;
        for (int level = 0; level < levels.length; level++) {
            if (where.has(levels[level])) {
                deepest = level;
            }
        }
        return deepest;
    }

    private ArrayNode prune(int level, JsonNode items) {
        ArrayNode kept = NODES.arrayNode();
        if (items == null) {
            return kept;
        }
        for (JsonNode item : items) {
            if (!matches(where.get(levels[level]), item)) {
                continue;
            }
            ObjectNode copy = NODES.objectNode();
            Iterator<Map.Entry<String, JsonNode>> fields = item.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (level + 1 < levels.length && field.getKey().equals(levels[level + 1])) {
                    continue;
                }
                copy.set(field.getKey(), field.getValue());
            }
            if (level + 1 < levels.length) {
                ArrayNode children = prune(level + 1, item.get(levels[level + 1]));
                if (children.size() == 0 && level < deepestWhere()) {
                    continue;
                }
                copy.set(levels[level + 1], children);
            }
            kept.add(copy);
        }
        return kept;
    }

    // Keeps the first remaining[0] items of limitLevel in tree order, then drops emptied parents.
    private void limit(ArrayNode items, int level, int limitLevel, int[] remaining) {
        for (int i = 0; i < items.size(); i++) {
            if (level == limitLevel) {
                if (remaining[0] <= 0) {
                    items.remove(i--);
                } else {
                    remaining[0]--;
                }
            } else {
                ArrayNode children = (ArrayNode) items.get(i).get(levels[level + 1]);
                limit(children, level + 1, limitLevel, remaining);
                if (children.size() == 0) {
                    items.remove(i--);
                }
            }
        }
    }

    // Puts into out the next level that "what" asks for below fromLevel, and the counted levels
    // that no asked level stands between.
    private void renderInto(ObjectNode out, ArrayNode children, int childLevel, int fromLevel) {
        int asked = -1;
        for (int level = fromLevel + 1; level < levels.length && asked < 0; level++) {
            JsonNode fields = what.get(levels[level]);
            if (fields != null && fields.isArray()) {
                asked = level;
            } else if (fields != null && fields.asText().equals("@count")) {
                out.put(levels[level], collect(children, childLevel, level).size());
            }
        }
        if (asked >= 0) {
            ArrayNode rendered = NODES.arrayNode();
            for (JsonNode item : collect(children, childLevel, asked)) {
                rendered.add(render(item, asked));
            }
            out.set(levels[asked], rendered);
        }
    }

    private ArrayNode collect(ArrayNode items, int level, int target) {
        if (level == target) {
            return items;
        }
        ArrayNode found = NODES.arrayNode();
        for (JsonNode item : items) {
            found.addAll(collect((ArrayNode) item.get(levels[level + 1]), level + 1, target));
        }
        return found;
    }

    private ObjectNode render(JsonNode item, int level) {
        JsonNode fields = what.get(levels[level]);
        if (fields.size() > 0 && fields.get(0).isArray()) {
            fields = fields.get(0);
        }
        ObjectNode out = NODES.objectNode();
        String child = level + 1 < levels.length ? levels[level + 1] : null;
        if (fields.size() == 0) {
            Iterator<Map.Entry<String, JsonNode>> all = item.fields();
            while (all.hasNext()) {
                Map.Entry<String, JsonNode> field = all.next();
                if (!field.getKey().equals(child)) {
                    out.set(field.getKey(), field.getValue());
                }
            }
        } else {
            out.set("id", item.get("id"));
            for (JsonNode name : fields) {
                if (item.has(name.asText())) {
                    out.set(name.asText(), item.get(name.asText()));
                }
            }
        }
        if (child != null) {
            renderInto(out, (ArrayNode) item.get(child), level + 1, level);
        }
        return out;
    }

    private boolean matches(JsonNode condition, JsonNode item) {
        if (condition == null) {
            return true;
        }
        Iterator<Map.Entry<String, JsonNode>> tests = condition.fields();
        while (tests.hasNext()) {
            Map.Entry<String, JsonNode> test = tests.next();
            if (test.getKey().equals("@limit")) {
                continue;
            }
            if (test.getKey().equals("@or")) {
                boolean any = false;
                for (JsonNode alternative : test.getValue()) {
                    any = any || matches(alternative, item);
                }
                if (!any) {
                    return false;
                }
            } else if (!test(item.get(test.getKey()), test.getValue())) {
                return false;
            }
        }
        return true;
    }

    private boolean test(JsonNode actual, JsonNode condition) {
        if (!condition.isObject()) {
            return same(actual, condition);
        }
        if (actual == null) {
            return false;
        }
        Iterator<Map.Entry<String, JsonNode>> operators = condition.fields();
        while (operators.hasNext()) {
            Map.Entry<String, JsonNode> operator = operators.next();
            JsonNode value = operator.getValue();
            boolean passed;
            switch (operator.getKey()) {
                case "@in":
                    passed = false;
                    for (JsonNode candidate : value) {
                        passed = passed || same(actual, candidate);
                    }
                    break;
                case "@gt":
                    passed = actual.asDouble() > value.asDouble();
                    break;
                case "@gte":
                    passed = actual.asDouble() >= value.asDouble();
                    break;
                case "@lt":
                    passed = actual.asDouble() < value.asDouble();
                    break;
                case "@lte":
                    passed = actual.asDouble() <= value.asDouble();
                    break;
                case "@now":
                    passed = test(NODES.numberNode(actual.asLong() - now), value);
                    break;
                case "@like":
                    passed = false;
                    for (JsonNode text : value) {
                        passed = passed || actual.asText().toLowerCase().contains(text.asText().toLowerCase());
                    }
                    break;
                default:
                    passed = false;
            }
            if (!passed) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(JsonNode actual, JsonNode expected) {
        if (actual == null) {
            return false;
        }
        if (actual.isNumber() && expected.isNumber()) {
            return actual.asDouble() == expected.asDouble();
        }
        return actual.asText().equals(expected.asText());
    }

    /**
     * What changed from before to after: new and changed fields, and, in lists of items with ids,
     * new items whole, changed items by id with their changes, and gone items as
     * {"id":…,"deleted":true}. Empty when nothing changed.
     */
    static ObjectNode diff(JsonNode before, JsonNode after) {
        ObjectNode changes = NODES.objectNode();
        Iterator<Map.Entry<String, JsonNode>> fields = after.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode old = before.get(field.getKey());
            JsonNode now = field.getValue();
            if (old == null) {
                changes.set(field.getKey(), now);
            } else if (old.isArray() && now.isArray() && hasIds(old) && hasIds(now)) {
                ArrayNode list = diffList(old, now);
                if (list.size() > 0) {
                    changes.set(field.getKey(), list);
                }
            } else if (old.isObject() && now.isObject()) {
                ObjectNode inner = diff(old, now);
                if (inner.size() > 0) {
                    changes.set(field.getKey(), inner);
                }
            } else if (!same(old, now) || old.isContainerNode() && !old.equals(now)) {
                changes.set(field.getKey(), now);
            }
        }
        return changes;
    }

    private static boolean hasIds(JsonNode list) {
        for (JsonNode item : list) {
            if (!item.has("id")) {
                return false;
            }
        }
        return true;
    }

    private static ArrayNode diffList(JsonNode before, JsonNode after) {
        Map<String, JsonNode> old = new LinkedHashMap<String, JsonNode>();
        for (JsonNode item : before) {
            old.put(item.get("id").asText(), item);
        }
        ArrayNode changes = NODES.arrayNode();
        for (JsonNode item : after) {
            JsonNode was = old.remove(item.get("id").asText());
            if (was == null) {
                changes.add(item);
            } else {
                ObjectNode inner = diff(was, item);
                if (inner.size() > 0) {
                    ObjectNode change = NODES.objectNode();
                    change.set("id", item.get("id"));
                    change.setAll(inner);
                    changes.add(change);
                }
            }
        }
        for (JsonNode gone : old.values()) {
            changes.add(NODES.objectNode().<ObjectNode>set("id", gone.get("id")).put("deleted", true));
        }
        return changes;
    }
}
