/*
 * Holds one event: an arbitrary payload, the class name that selects receivers, a main-thread
 * flag, a message and a number. The short constructor sets message to an empty string and
 * eventNumber to 0.
 */
package cn.torretia.newmymvpkotlin.eventbustool;

/**
 * An event for EventBus: delivered to the registered objects whose class name equals postName.
 */
public class EventBusData {
    private final Object data;
    /**
     * The only mutable field. EventBus compares it with each registered object's class name at
     * delivery time, so changing it before posting changes which objects receive the event.
     */
    private String postName;
    private final boolean isMain;
    private final String message;
    private final int eventNumber;

    public EventBusData(Object data, String postName, boolean isMain, String message, int eventNumber) {
        this.data = data;
        this.postName = postName;
        this.isMain = isMain;
        this.message = message;
        this.eventNumber = eventNumber;
    }

    public EventBusData(Object data, String postName, boolean isMain) {
        this(data, postName, isMain, "", 0);
    }

    public Object getData() {
        return data;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public boolean isMain() {
        return isMain;
    }

    public String getMessage() {
        return message;
    }

    public int getEventNumber() {
        return eventNumber;
    }
}
