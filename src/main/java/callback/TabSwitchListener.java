package callback;

/** Switches the my-car tab between its two contents (vehicle control and the car list). */
public interface TabSwitchListener {
    void switchTab();
}
