/*
 * Process-wide singleton that drops stale presence events. It remembers the newest publish time
 * seen for each pair of event type and publisher account. Events older than that time are
 * discarded. The plain HashMap is not synchronized and keeps every key for the life of the
 * process.
 */
package com.alvelix.happylife.utils.chat.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * The holder class creates the instance on the first getInstance call, using
     * class-initialization locking.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    /**
     * Null or empty input returns null rather than an empty list. Within one batch, order matters:
     * times 100 then 90 for the same key keep only 100, while 90 then 100 keep both. An equal time
     * passes, because the test uses a strict less-than.
     */
    public List<Event> filterOlderEvent(List<Event> eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return null;
        }
        List<Event> list = new ArrayList<>();
        for (Event e : eventList) {
            KeyModel keyModel = new KeyModel(e.getEventType(), e.getPublisherAccount());
            long publishTime = e.getPublishTime();
            if (timeFilter.containsKey(keyModel) && publishTime < timeFilter.get(keyModel)) {
                continue;
            }
            timeFilter.put(keyModel, publishTime);
            list.add(e);
        }
        return list;
    }

    /**
     * Map key matching on event type and publisher id, where two null ids count as equal.
     */
    private static class KeyModel {
        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        private int eventType;
        private String id = "";

        @Override
        public int hashCode() {
            // A null id hashes to the bare event type, which stays consistent with equals treating
            // null ids as equal.
            return id == null ? eventType : eventType + 32 * id.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof KeyModel)) {
                return false;
            }
            KeyModel model = (KeyModel) obj;
            if (eventType != model.eventType) {
                return false;
            }
            if (id == null) {
                return model.id == null;
            } else {
                return id.equals(model.id);
            }

        }
    }
}
