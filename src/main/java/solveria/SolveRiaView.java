/*
 * View contract for the metro station list: it receives the lines and the ids already selected.
 */
package solveria;

import com.zaldanix.lapy.models.MetroLine;

import java.util.List;

import app.mvp.BaseView;

public interface SolveRiaView extends BaseView {
    void showStations(List<MetroLine> metroLines, List<String> selectedStationIds);
}
