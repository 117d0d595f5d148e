package com.telvotra.ppf.session;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.proxy3.ProxyService;

/**
 * Operation bound to a proxy end-point and a receiver.
 */
public abstract class AbstractOperation extends ProxyConnection {
  /**
   * Receiver of the operation.
   */
  protected ProxyService target;

  /**
   * 
   * @param g Proxy app Id
   * @param t Operation's receiver
   */
  public AbstractOperation(final AppId g, final ProxyService t) {
    // ProxyConnection's constructor also replaces the shared operation registry and route table,
    // so building any operation discards earlier pending registrations.
    super(g);
    target = t;
  }

  /**
   * Handles the given connection type
   * @param way the connection type
   */
  public abstract void handle(final ConnectionType way);

  /**
   * 
   * @return Operation's receiver
   */
  public final ProxyService getTarget() {
    return target;
  }
}
