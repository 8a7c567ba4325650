/*
 * Sends the chosen answer id to the repository. When the reply carries a task result, it hands
 * that result to the view twice: first for the result panel, then for the progress indicators.
 */
package app.quest;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class QuestionPresenter extends BasePresenter<QuestionView> {

    public QuestionPresenter(ApiRepository repository){
        this.repository = repository;
    }

    public void submitAnswer(final String answerId){

        //Сабмитим ответ и показываем результат задания
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {

                //Проверяем, что пришел результат задания
                if (serverResponse.data != null && serverResponse.data.taskResult != null){
                    // Runs only when both data and taskResult are present; any other reply and all
                    // errors are ignored. showTaskResult runs first, so the panels switch before
                    // the indicators are redrawn. The status number doubles as the currentQuest
                    // argument.
                    getView().showTaskResult(serverResponse.data.taskResult, serverResponse.data.taskResult.getQuestStatus().getNumber());
                    getView().showQuestStatus(serverResponse.data.taskResult.getQuestStatus(), serverResponse.data.taskResult.getCorrect());
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getVariantDetails(answerId), true, true);
    }

}
