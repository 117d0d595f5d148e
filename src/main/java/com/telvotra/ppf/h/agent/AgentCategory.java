package com.telvotra.ppf.h.agent;

/**
 * Base type for agent categories.
 */
public abstract class AgentCategory {

}
