/*
 * Registers the user for the quest by sending the code and email to the repository, and on success
 * hands the returned pet quests to the view. It also exposes the logged-in user's email so the
 * screen can skip asking for it.
 */
package app.quest;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class QuestRegistrationPresenter extends BasePresenter<QuestRegistrationView> {

    public QuestRegistrationPresenter(ApiRepository repository){
        this.repository = repository;
    }

    /**
     * Returns null when the session holds no user, which the fragment treats as a reason to ask
     * for an email.
     */
    public String getSavedEmail(){
        if (repository.session.getUser() != null){
            return repository.session.getUser().getEmail();
        }
        return null;
    }

    public void submitRegistration(String code, String email){

        // Only a success with non-null data reaches the view; errors and completion are ignored
        // here.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {

                //Успешно прошли регистрациб, теперь нужно выбрать опекомца
                if (serverResponse.data != null)
                    getView().showPetQuests(serverResponse.data.petQuests);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.confirmEmail(code, email), true, true);
    }


}
