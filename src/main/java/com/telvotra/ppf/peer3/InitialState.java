/*
 * Empty State subclass that PeerService installs as its starting state.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.State;

public final class InitialState extends State {
    
    public InitialState(Service2 handler) {
        super(handler);
    }

}
