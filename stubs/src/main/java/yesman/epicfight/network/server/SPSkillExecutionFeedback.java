// Stand-in for Epic Fight's SPSkillExecutionFeedback: the skill feedback handed to onStopHolding (nothing is sent here).
package yesman.epicfight.network.server;

public class SPSkillExecutionFeedback {
}
