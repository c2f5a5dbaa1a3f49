/*
 * Lets the user name a lamp group and choose its lamps, either creating a new group or editing the
 * group passed in the launch intent. initView builds the name field and lamp list and wires the
 * confirm button. initData reads the intent and loads every lamp with its group into the adapter.
 * A confirm click checks that the name is unique, then editOrAddGroup writes the group and moves
 * the lamps. Database work runs on the RxJava io scheduler with results on the main thread, and
 * each subscription is kept in disposableList until onDestroy.
 */
package com.syralix.momalamp.ui.group

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.edittext.MaxLengthEditTextShowLength
import com.syralix.momalamp.MomaLampActivity
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlActivityGroupBinding
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.ui.control.DeviceControlView
import com.syralix.momalamp.ui.control.MomaLampWithGroup
import com.syralix.momalamp.utils.SpacesItemDecoration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * GroupActivity:
 * 1.点击添加分组按钮进入此页面
 * 2.点击修改分组进入此页面
 */
class GroupActivity : MomaLampActivity<MlActivityGroupBinding>(MlActivityGroupBinding::inflate) {

    /**
     * The group being edited, or null when adding. Its presence, not pageType, decides whether a
     * save reuses an id or allocates a new one, and whether a duplicate name is rejected.
     */
    private var currentGroupEntity: MomaLampGroupEntity? = null
    private var renameEditTextLayout: MaxLengthEditTextShowLength? = null
    /**
     * Holds every subscription made here, so onDestroy can dispose them and a late result cannot
     * call finish or touch views of a destroyed activity.
     */
    private val disposableList: MutableList<Disposable> = mutableListOf()
    private var adapter: GroupAdapter? = null
    private var viewModel: GroupViewModel? = null
    private var isAddGroupType = true
    /**
     * Read after a successful save; any value other than VALUE_TYPE_EDIT_GROUP clears the name
     * field before finishing.
     */
    private var pageType = VALUE_TYPE_ADD_GROUP

    override fun initView() {
        binding?.mlBack?.setOnClickListener {
            finish()
        }
        // The name field is built in code and fills mlGroupNameEtLayout; its textInput is the
        // value that is validated and saved.
        renameEditTextLayout = MaxLengthEditTextShowLength.fromXml(this)
        renameEditTextLayout?.editText?.setHint(R.string.ml_s_group_name_hint)
        renameEditTextLayout?.setPadding(SizeUtils.dp2px(16F),0,
                SizeUtils.dp2px(16F),0)
        binding?.mlGroupNameEtLayout?.addView(renameEditTextLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        renameEditTextLayout?.setOnTextWatcherListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Recolours the confirm button after every edit of the name.
            override fun afterTextChanged(s: Editable?) {
                checkConfirmButton()
            }
        })
        // Checks run in this order: blank name, then lamp selection, then the keyboard is hidden,
        // then the name is looked up asynchronously before anything is written.
        binding?.mlRightIv?.setOnClickListener {
            val groupName = renameEditTextLayout?.textInput
            // A name of only spaces passes checkConfirmButton's isNullOrEmpty test, so the button
            // can look active, but the name is refused here.
            if (groupName.isNullOrBlank()) {
                ToastUtils.showShort(R.string.ml_s_input_group_name_is_empty)
                return@setOnClickListener
            }
            if (!hasSelectDevice()) {
                ToastUtils.showShort(R.string.ml_s_select_lamp)
                return@setOnClickListener
            }
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val disposable = MomaLampDb.getInstance(this)
                    .momaLampDao()
                    .queryGroupByName(groupName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        LogUtil.i(TAG, "initView:doOnSuccess->it: ${it.size}")
                        // A local copy lets the nullable field smart-cast inside the callback.
                        val currentGroupEntity = currentGroupEntity
                        // When adding, any match rejects the name. When editing, a match is
                        // rejected only if the first row belongs to another group. For example,
                        // renaming group 3 while keeping its own name returns group 3, so the save
                        // proceeds.
                        if (it.isNotEmpty()) {
                            if (currentGroupEntity == null) {//添加分组的情况
                                ToastUtils.showShort(R.string.ml_s_group_name_exist)
                                return@subscribe
                            } else {//更改分组的情况
                                if (it[0].groupId != currentGroupEntity.groupId) {
                                    ToastUtils.showShort(R.string.ml_s_group_name_exist)
                                    return@subscribe
                                }
                            }
                        }

                        editOrAddGroup(groupName)
                    }, {
                        LogUtil.w(TAG, "initView:doOnError->error: $it")
                    })
            disposableList.add(disposable)
        }
        // The adapter receives the same view model and fills selectLamps and deleteLamps.
        // checkGroupLiveData changes recolour the confirm button.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GroupViewModel::class.java)
        adapter = GroupAdapter(viewModel)
        binding?.mlList?.adapter = adapter
        binding?.mlList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val spacingSize = SizeUtils.dp2px(8f)
        binding?.mlList?.addItemDecoration(SpacesItemDecoration(0, spacingSize, 0, spacingSize))
        viewModel?.checkGroupLiveData?.observe(this) {
            checkConfirmButton()
        }
    }

    /**
     * Chooses the group id, then inserts the group and reassigns lamps in one io-thread step, and
     * finishes only on success.
     */
    private fun editOrAddGroup(groupName: String) {
        // Taken before the insert, whose new lamp list clears the selection on another thread.
        val selectLamps = viewModel?.selectLamps?.toList()
        val deleteLamps = viewModel?.deleteLamps?.toList()
        // Editing keeps the current group id. Adding computes the next id from the database.
        val maxGroupIdObservableSource = if (currentGroupEntity != null) {
            Single.just(currentGroupEntity!!.groupId)
        } else {
            MomaLampDb.getInstance(this).momaLampDao().queryMaxGroupId().map {
                // With no rows, or 0 when no group but the default one exists, the maximum is taken
                // as 1, so the first added group gets id 2. If the maximum is 5, the new group gets 6.
                val maxGroupId = if (it.isNotEmpty() && it[0].maxGroupId > MomaLampDbUtils.DEFAULT_GROUP_ID) {
                    it[0].maxGroupId
                } else {
                    MomaLampDbUtils.DEFAULT_GROUP_ID
                }
                LogUtil.i(TAG, "doOnSuccess->maxGroupId: $maxGroupId")
                return@map maxGroupId + 1
            }
        }
        // Selected lamps get the new group id and removed lamps return to DEFAULT_GROUP_ID, all
        // written in one updateMomaLamps call. The entity objects held in the view model's lists
        // are changed in place.
        val disposable = maxGroupIdObservableSource.map { maxGroupId ->
            MomaLampDb.getInstance(this).momaLampDao()
                .insertGroup(MomaLampGroupEntity(maxGroupId, groupName))
            DeviceControlView.setNeedToScrollAfterInsertGroup(maxGroupId)
            val needUpdateListMoMaLamps = mutableListOf<MomaLampEntity>()
            selectLamps?.forEach {
                it.momaLampEntity.groupId = maxGroupId
                needUpdateListMoMaLamps.add(it.momaLampEntity)
            }
            // Deleted lamps are handled after selected ones, so a lamp in both lists ends in the
            // default group.
            deleteLamps?.forEach {
                it.momaLampEntity.groupId = MomaLampDbUtils.DEFAULT_GROUP_ID
                needUpdateListMoMaLamps.add(it.momaLampEntity)
            }
            MomaLampDb.getInstance(this).momaLampDao().updateMomaLamps(needUpdateListMoMaLamps)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LogUtil.i(TAG, "editOrAddGroup:doOnSuccess->success")
                    // In add mode the name field is cleared before the screen closes.
                    if (pageType != VALUE_TYPE_EDIT_GROUP) {
                        renameEditTextLayout?.textInput = ""
                    }
                    finish()
                }, {
                    // On failure the page stays open, so the user can retry.
                    LogUtil.w(TAG, "editOrAddGroup:doOnError->error: $it")
                    ToastUtils.showShort(R.string.ml_s_group_update_failed)
                }
            )
        disposableList.add(disposable)
    }

    override fun initData() {
        // A missing extra means add mode. An unknown type leaves a blank title.
        pageType = this.intent.getIntExtra(KEY_TYPE, VALUE_TYPE_ADD_GROUP)
        when (pageType) {
            VALUE_TYPE_ADD_GROUP -> {
                isAddGroupType = true
                binding?.mlTitle?.setText(R.string.ml_s_add_group_title)
            }

            VALUE_TYPE_EDIT_GROUP -> {
                isAddGroupType = false
                binding?.mlTitle?.setText(R.string.ml_s_edit_group_title)
            }

            else -> {
                binding?.mlTitle?.setText("")
            }
        }
        // modify or add
        currentGroupEntity = this.intent.getParcelableExtra(KEY_GROUP)
        viewModel?.currentGroupEntity = currentGroupEntity
        currentGroupEntity?.let {
            renameEditTextLayout?.textInput = it.groupName
        }
        val disposable = MomaLampDb.getInstance(this)
                .momaLampDao()
                .queryGroupWithMomaLamps()
                .map {
                    // Runs on the io thread. It clears the view model's lamp lists, flattens each
                    // group's lamps into lamp-group pairs, and records how many lamps the edited
                    // group has. For example, groups {1:[a,b], 3:[c]} while editing group 3 give
                    // the list a,b,c and a count of 1.
                    viewModel?.clearLamps()
                    val newMomaLamps = mutableListOf<MomaLampWithGroup>()
                    it.forEach { groupWithMomaLamps ->
                        if (viewModel?.currentGroupEntity?.groupId == groupWithMomaLamps.group.groupId) {
                            viewModel?.currentMomaLampCount = groupWithMomaLamps.momaLamps.size
                        }
                        groupWithMomaLamps.momaLamps.forEach { momaLamp ->
                            newMomaLamps.add(MomaLampWithGroup(momaLamp, groupWithMomaLamps.group))
                        }
                    }
                    return@map newMomaLamps
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        LogUtil.i(TAG, "initData:doOnSuccess->it: ${it.size}")
                        // The whole list is replaced, so the adapter is fully refreshed.
                        adapter?.setDatas(it)
                        adapter?.notifyDataSetChanged()
                    },
                    {
                        LogUtil.w(TAG, "initData:doOnError->error: $it")
                    }
                )
        disposableList.add(disposable)
    }

    /**
     * Only the colour changes here. The click handler repeats its own checks, so a greyed button
     * still responds.
     */
    private fun checkConfirmButton() {
        if (renameEditTextLayout?.textInput.isNullOrEmpty().not() && hasSelectDevice()) {
            binding?.mlRightIv?.setTextColor(resources.getColor(com.syralix.hui.R.color.main_color))
        } else {
            binding?.mlRightIv?.setTextColor(resources.getColor(com.syralix.hui.R.color.sub_color))
        }
    }

    /**
     * Returns false when nothing is selected or removed. Otherwise the lamps kept plus those added
     * must outnumber those removed. For example, editing a group of 2 and removing both gives 0+2
     * > 2, which is false. Selecting one more lamp as well gives 1+2 > 2, which is true.
     */
    private fun hasSelectDevice(): Boolean {
        val selectDevices = viewModel?.selectLamps
        val deleteDevices = viewModel?.deleteLamps
        return if (selectDevices.isNullOrEmpty()&&deleteDevices.isNullOrEmpty()) {
            false
        } else {
            val sizeSelect = (selectDevices?.size ?: 0)+(viewModel?.currentMomaLampCount ?: 0)
            val sizeDelete = deleteDevices?.size ?: 0
            sizeSelect > sizeDelete
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the subscriptions that are still live.
        disposableList.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {

        const val KEY_TYPE = "GroupActivity.KEY_TYPE"
        /**
         * Carries a whole MomaLampGroupEntity Parcelable, which initData reads back with
         * getParcelableExtra.
         */
        const val KEY_GROUP = "GroupActivity.KEY_GROUP_NAME"
        const val VALUE_TYPE_ADD_GROUP = 0
        const val VALUE_TYPE_EDIT_GROUP = 1
        private const val TAG = "GroupActivity"

        /**
         * A null context does nothing. The group extra is added only when a group is given, so add
         * mode starts with no entity.
         */
        fun go(context: Context?, type: Int, group: MomaLampGroupEntity? = null) {
            if (context == null) return
            val intent = Intent(context, GroupActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            group?.let {
                intent.putExtra(KEY_GROUP, it)
            }
            context.startActivity(intent)
        }
    }
}
