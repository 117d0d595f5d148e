package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.h.agent.AgentCategory;

/**
 * An agent category.
 */
final class DefaultAgentCategory extends AgentCategory {

}
