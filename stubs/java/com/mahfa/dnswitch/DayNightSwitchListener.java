// Stand-in for com.mahfa.dnswitch.DayNightSwitchListener (day/night switch library): told the new state
// when the user flips a DayNightSwitch.
package com.mahfa.dnswitch;

public interface DayNightSwitchListener {
    void onSwitch(boolean is_night);
}
