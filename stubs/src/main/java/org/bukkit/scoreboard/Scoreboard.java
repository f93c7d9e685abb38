// Stand-in for the Paper 1.21.1 API type org.bukkit.scoreboard.Scoreboard.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

/** The server's one scoreboard, holding its teams. */
public class Scoreboard {
    private final List<Team> teams = new ArrayList<>();

    public Team registerNewTeam(String name) {
        Team team = new Team();
        teams.add(team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        for (Team team : teams) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }
}
