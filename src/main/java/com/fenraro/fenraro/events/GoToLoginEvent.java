package com.fenraro.fenraro.events;

/**
 * Posted on the bus when the server rejects the session (invalid_grant): the user must log in again.
 */
public class GoToLoginEvent {
}
