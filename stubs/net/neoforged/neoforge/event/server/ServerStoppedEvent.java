// Stand-in for NeoForge's ServerStoppedEvent (NeoForge can't be had here; see README): posted once
// the server has stopped.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
}
